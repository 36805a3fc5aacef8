/* Stand-in for the platform's file tree remote calls. */
package com.fr.file.filetree;

public interface FileNodes {
}
