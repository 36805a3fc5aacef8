/*
 * Implements FileNodes with an empty body and adds no members.
 */
package com.fr.workspace.server;

import com.fr.file.filetree.FileNodes;

public class ServerFileNodes implements FileNodes {
}
