package app.flow3;

import wo.j1_2;
import wo.v_2;

public final class SharedFlowHolder {
    public final j1_2 sharedFlow = v_2.b(0, 7);
    /**
     * Declared after sharedFlow so it reads the initialised value. Both fields refer to one
     * object.
     */
    public final j1_2 mirror = this.sharedFlow;
}
