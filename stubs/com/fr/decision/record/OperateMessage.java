/* Stand-in for the platform's audit record of an operation: who did what to which item, from which IP. */
package com.fr.decision.record;

public class OperateMessage {

    private final String module;
    private final String type;
    private final String item;
    private final String operation;
    private final String operator;
    private final String detail;
    private final String ip;

    private OperateMessage(String module, String type, String item, String operation, String operator, String detail, String ip) {
        this.module = module;
        this.type = type;
        this.item = item;
        this.operation = operation;
        this.operator = operator;
        this.detail = detail;
        this.ip = ip;
    }

    public static OperateMessage build(String module, String type, String item, String operation, String operator, String detail, String ip) {
        return new OperateMessage(module, type, item, operation, operator, detail, ip);
    }

    public String getModule() {
        return module;
    }

    public String getType() {
        return type;
    }

    public String getItem() {
        return item;
    }

    public String getOperation() {
        return operation;
    }

    public String getOperator() {
        return operator;
    }

    public String getDetail() {
        return detail;
    }

    public String getIp() {
        return ip;
    }
}
