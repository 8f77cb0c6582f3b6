// Stand-in for the Instabug SDK (not served by any registry): only the members the app calls.
package com.instabug.library.invocation;

public enum InstabugInvocationEvent { SHAKE }
