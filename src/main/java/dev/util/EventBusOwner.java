package dev.util;

/**
 * Interface for classes that contain an event bus
 */
public interface EventBusOwner
{
	/**
	 * Get the bus for this object
	 * @return The bus
	 */
	public abstract EventBus getBus();
}
