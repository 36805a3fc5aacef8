/* Stand-in for the platform's product version registry: keeps what modules register. */
package com.fr.stable.version;

import java.util.ArrayList;
import java.util.List;

public class ProductVersionManager {

    private static final ProductVersionManager INSTANCE = new ProductVersionManager();

    private final List<ProductVersion> versions = new ArrayList<ProductVersion>();

    public static ProductVersionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(ProductVersion version) {
        versions.add(version);
    }

    public synchronized List<ProductVersion> getVersions() {
        return new ArrayList<ProductVersion>(versions);
    }
}
