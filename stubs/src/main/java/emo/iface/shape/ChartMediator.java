// Stand-in for the document engine: the chart mediator interface, kept to the members the app calls.
package emo.iface.shape;

import emo.presentation.view.EditableView;

public interface ChartMediator {
    default EditableView getView() { return null; }
    default Object getSelectedObjects() { return null; }
}
