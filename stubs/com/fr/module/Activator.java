/* Stand-in for the platform's module activator: started and stopped by its Module. */
package com.fr.module;

public abstract class Activator {

    private Module module;

    public Module getModule() {
        return module;
    }

    void setModule(Module module) {
        this.module = module;
    }

    public abstract void start();

    public abstract void stop();

    public <T> void addMutable(MutableKey<T> key, T[] values) {
        module.addMutable(key, values);
    }

    public <T> T leftFindSingleton(Class<T> type) {
        return module.upFindSingleton(type);
    }
}
