/* Stand-in for the platform's workspace resource remote calls. */
package com.fr.workspace.resource;

public interface WorkResource {
}
