package telos.I2cApi.Java;

public class AdcData
{
	/**
	 * The start timestamp of the first ADC sample
	 */
	public long timestamp_start;
	/**
	 * The end timestamp of the last ADC sample
	 */
	public long timestamp_stop;
	/**
	 * Raw Analog-to-Digital conversion data for channel SCL
	 */
	public byte[] data_scl;
	/**
	 * Raw Analog-to-Digital conversion data for channel SDA
	 */
	public byte[] data_sda;
	/**
	 * Absolute highest value in any sample
	 */
	public byte data_max;
	/**
	 * The sampling rate of the Analog-to-Digital converter
	 */
	public int sampling_rate;
	/**
	 * The number of samples, captured before a trigger condition occurred
	 */
	public short pretrigger;
}
