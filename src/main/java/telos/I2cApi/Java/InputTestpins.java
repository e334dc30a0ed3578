package telos.I2cApi.Java;

/**
 * Class for controlling and reading the input testpins message FIFO
 */
public class InputTestpins
{
	/**
	 * Constructor, do not create objects of this class
	 * 
	 * @param board Pointer to board
	 */
	InputTestpins(long board)
	{
		m_board = board;
	}

	/**
	 * Enables or disables the input testpins detection
	 * 
	 * @param enable If set to true, enables input testpins detection, otherwise disables it
	 */
	public synchronized native void setEnabled(boolean enable);

	/**
	 * Returns if the input testpins detection is enabled
	 */
	public synchronized native boolean getEnabled();

	/**
	 * Read input testpin messages from the FIFO queue. Returns an array of InputTestpinsMessages
	 */
	public synchronized native InputTestpinsMessage[] receiveMessages();

	/**
	 * Pointer to board
	 */
	private long m_board;
}
