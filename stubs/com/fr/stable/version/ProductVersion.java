/* Stand-in for the platform's record of a module's product version. */
package com.fr.stable.version;

public class ProductVersion {

    private final String name;
    private final String id;
    private final Object version;
    private final Object level;
    private final String buildFile;

    private ProductVersion(String name, String id, Object version, Object level, String buildFile) {
        this.name = name;
        this.id = id;
        this.version = version;
        this.level = level;
        this.buildFile = buildFile;
    }

    public static ProductVersion create(String name, String id, Object version, Object level, String buildFile) {
        return new ProductVersion(name, id, version, level, buildFile);
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public Object getVersion() {
        return version;
    }

    public Object getLevel() {
        return level;
    }

    public String getBuildFile() {
        return buildFile;
    }
}
