/* Stand-in for the platform's failure to read table data. */
package com.fr.general.data;

public class TableDataException extends Exception {
}
