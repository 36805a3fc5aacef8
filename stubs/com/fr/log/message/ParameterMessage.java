/* Stand-in for the platform's metric record of template parameters. */
package com.fr.log.message;

public class ParameterMessage {
}
