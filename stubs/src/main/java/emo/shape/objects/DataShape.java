// Stand-in for the document engine: a drawing object holding data (a chart), as the Word chart's data source takes it.
package emo.shape.objects;

import emo.doc.shape.SolidObject;

public interface DataShape extends SolidObject {
}
