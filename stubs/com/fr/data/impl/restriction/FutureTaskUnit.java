/* Stand-in for the platform's running query: its FutureTask and whether its result may be used. */
package com.fr.data.impl.restriction;

import java.util.concurrent.FutureTask;

public class FutureTaskUnit {

    private final FutureTask<?> futureTask;
    private volatile boolean result = true;

    public FutureTaskUnit(FutureTask<?> futureTask) {
        this.futureTask = futureTask;
    }

    public FutureTask<?> getFutureTask() {
        return futureTask;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
