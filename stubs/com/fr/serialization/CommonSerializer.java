/* Stand-in for the platform's pluggable serializer of objects it cannot serialize itself. */
package com.fr.serialization;

import java.io.InputStream;
import java.io.OutputStream;

public interface CommonSerializer {

    void serialize(Object object, OutputStream output) throws Exception;

    Object deserialize(InputStream input) throws Exception;

    boolean accept(Object object);
}
