// Stand-in for the document engine: pg view config, kept to the members the app calls.
package emo.presentation.view;

public class PgViewConfig {
    public static int BASE_SIZE;
}
