// Stand-in for the typography add-on's ThaiBelowStateMachineEdge (com.itextpdf.typography.ordering.thai): an action and the next state.
package com.itextpdf.typography.ordering.thai;

public class ThaiBelowStateMachineEdge {
    private final int action, nextState;

    public ThaiBelowStateMachineEdge(int action, int nextState) {
        this.action = action;
        this.nextState = nextState;
    }

    public int getAction() { return action; }

    public int getNextState() { return nextState; }
}
