/* Stand-in for the platform's encryption remote calls. */
package com.fr.base.rpc.encrypt;

public interface EncryptOperator {
}
