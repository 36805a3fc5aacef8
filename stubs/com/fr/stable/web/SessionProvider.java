/* Stand-in for the platform's web session: the template it opened. */
package com.fr.stable.web;

public interface SessionProvider {

    String getRelativePath();
}
