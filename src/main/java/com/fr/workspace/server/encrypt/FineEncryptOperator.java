/*
 * Implements EncryptOperator with an empty body and adds no members.
 */
package com.fr.workspace.server.encrypt;

import com.fr.base.rpc.encrypt.EncryptOperator;

public class FineEncryptOperator implements EncryptOperator {
}
