// Stand-in for the document engine: file reader service, kept to the members the app calls.
package emo.main;

public class FileReaderService {
}
