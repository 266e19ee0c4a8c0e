// Stand-in for the document engine: chart mediator impl, kept to the members the app calls.
package emo.chart.core;

import emo.iface.shape.ChartMediator;

public class ChartMediatorImpl implements ChartMediator {
}
