/* Stand-in for the platform's organization remote calls. */
package com.fr.base.operator.org;

public interface OrganizationOperator {
}
