// Stand-in for the document engine: sheet mediator, kept to the members the app calls.
package emo.ss.handler.mediator;

public class SheetMediator implements emo.draw.control.ViewMediator {
}
