/*
 * Implements OrganizationOperator with an empty body and adds no members.
 */
package com.fr.workspace.server.authority.organization;

import com.fr.base.operator.org.OrganizationOperator;

public class OrganizationOperatorImpl implements OrganizationOperator {
}
