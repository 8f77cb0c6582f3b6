package unnamed

/**
 * The app's object graph as the application holds it and the screens reach it; AppComponent is
 * its implementation.
 */
interface BaseComponent
