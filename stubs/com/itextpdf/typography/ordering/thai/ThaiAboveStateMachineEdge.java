// Stand-in for the typography add-on's ThaiAboveStateMachineEdge (com.itextpdf.typography.ordering.thai): an action and the next state.
package com.itextpdf.typography.ordering.thai;

public class ThaiAboveStateMachineEdge {
    private final int action, nextState;

    public ThaiAboveStateMachineEdge(int action, int nextState) {
        this.action = action;
        this.nextState = nextState;
    }

    public int getAction() { return action; }

    public int getNextState() { return nextState; }
}
