// Stand-in for the document engine: mediator component, kept to the members the app calls.
package emo.ss.control;

public class MediatorComponent {
    public boolean isChartEditing() { return false; }
    public void stopChartEdit() { }
    public void stopEdit() { }
}
