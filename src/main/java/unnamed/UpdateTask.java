package unnamed;

/** A unit of grid-data work that MainActivity queues and runs on its "EVENTHANDLER" thread. */
public interface UpdateTask extends Runnable {
}
