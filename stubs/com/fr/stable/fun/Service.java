/* Stand-in for the platform's group service handed to the report dispatcher. */
package com.fr.stable.fun;

public interface Service {
}
