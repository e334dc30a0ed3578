package telos.I2cApi.Java;

/**
 * The native methods are synchronized on this instance, so their calls on one Tracer never
 * overlap; getInputTestpins only returns the constructor's field.
 */
public class Tracer
{
	private long m_board;
	private InputTestpins m_input_testpins;

	/**
	 * Package-private; the InputTestpins created here gets the same board value.
	 */
	Tracer(long board) {
		m_board = board;
		m_input_testpins = new InputTestpins(board);
	}

	/**
	 * Indicates whether the tracer is enabled.
	 */
	public synchronized native boolean getEnabled();

	/**
	 * Enables or disables the tracer.
	 */
	public synchronized native void setEnabled(boolean enabled);
	
	/**
	 * Enable tracing for the specified address.
	 */
	public synchronized native void enableAddress(I2cAddress address);

	/**
	 * Disable tracing for the specified address.
	 */
	public synchronized native void disableAddress(I2cAddress address);

	/**
	 * Enables tracing for all addresses.
	 */
	public synchronized native void enableAllAddresses();

	/**
	 * Disables tracing for all addresses.
	 */
	public synchronized native void disableAllAddresses();

	/**
	 * Requests pending messages from the tracer.
	 * @return filled message queue
	 */
	public synchronized native TracerMessage[] receiveMessages();

	/**
	 * Contains functions and properties for reading the state of the "SDA", "SCL", "SMB-ALERT" and "SMB-ALERT2" lines.
	 * @return Reference to an object for reading input testpin states of the tracer.
	 */
	public InputTestpins getInputTestpins() { return m_input_testpins; }
}
