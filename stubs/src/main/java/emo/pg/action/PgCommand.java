// Stand-in for the document engine: pg command, kept to the members the app calls.
package emo.pg.action;

public class PgCommand {
    public static void run(int a0) { }
}
