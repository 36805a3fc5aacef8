/* Stand-in for the platform's icon group service. */
package com.fr.base;

import com.fr.stable.fun.Service;

public class IconManagerService implements Service {
}
