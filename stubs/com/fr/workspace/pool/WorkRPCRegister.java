/* Stand-in for the platform's remote-call registration: an interface, its implementation and an optional tag. */
package com.fr.workspace.pool;

public class WorkRPCRegister {

    private final WorkRPCType type;
    private final Class<?> interfaceType;
    private final Object implementation;

    private WorkRPCRegister(WorkRPCType type, Class<?> interfaceType, Object implementation) {
        this.type = type;
        this.interfaceType = interfaceType;
        this.implementation = implementation;
    }

    public static <T> WorkRPCRegister wrap(Class<T> interfaceType, T implementation) {
        return new WorkRPCRegister(null, interfaceType, implementation);
    }

    public static <T> WorkRPCRegister wrap(WorkRPCType type, Class<T> interfaceType, T implementation) {
        return new WorkRPCRegister(type, interfaceType, implementation);
    }

    /** Null when registered without a tag. */
    public WorkRPCType getType() {
        return type;
    }

    public Class<?> getInterface() {
        return interfaceType;
    }

    public Object getImplementation() {
        return implementation;
    }
}
