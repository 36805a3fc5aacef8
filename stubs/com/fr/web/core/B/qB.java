/* Stand-in for one of the platform's deprecated group services (name kept as the callers use it). */
package com.fr.web.core.B;

import com.fr.stable.fun.Service;

public class qB implements Service {
}
