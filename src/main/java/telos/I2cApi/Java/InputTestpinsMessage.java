package telos.I2cApi.Java;

public class InputTestpinsMessage
{
	/**
	 * Testpin status value
	 */
	public byte status;
	/**
	 * True if the status was available (aka the testpins were initialized)
	 */
	public boolean status_available;
	/**
	 * Time stamp when starting command was sent
	 */
	public long timestamp;
};
