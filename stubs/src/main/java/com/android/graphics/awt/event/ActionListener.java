// Stand-in for the document engine's AWT port: a listener of action events.
package com.android.graphics.awt.event;

public interface ActionListener {
    void actionPerformed(ActionEvent event);
}
