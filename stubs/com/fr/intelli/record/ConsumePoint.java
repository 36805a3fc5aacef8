/* Stand-in for the platform's consume-point metric record: one bean property per exported column. */
package com.fr.intelli.record;

public class ConsumePoint {

    private String id;
    private Original source;
    private long time;
    private String username;
    private long finish;
    private long consume;
    private long memory;
    private String title;
    private String text;
    private int type;
    private String comment;
    private String body;

    /** A point with its id, start time, finish time, duration and origin. */
    public static ConsumePoint create(String id, long time, long finish, long consume, Original source) {
        ConsumePoint point = new ConsumePoint();
        point.id = id;
        point.time = time;
        point.finish = finish;
        point.consume = consume;
        point.source = source;
        return point;
    }

    public String getId() {
        return id;
    }

    public Original getSource() {
        return source;
    }

    public long getTime() {
        return time;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getFinish() {
        return finish;
    }

    public long getConsume() {
        return consume;
    }

    public long getMemory() {
        return memory;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getComment() {
        return comment;
    }

    public String getBody() {
        return body;
    }
}
