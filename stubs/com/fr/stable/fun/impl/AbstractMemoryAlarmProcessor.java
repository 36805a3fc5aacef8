/* Stand-in for the platform's base class of memory alarm hooks. */
package com.fr.stable.fun.impl;

import com.fr.stable.fun.MemoryAlarmProcessor;

public abstract class AbstractMemoryAlarmProcessor implements MemoryAlarmProcessor {
}
