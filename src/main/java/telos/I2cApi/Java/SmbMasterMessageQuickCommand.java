package telos.I2cApi.Java;

public class SmbMasterMessageQuickCommand extends SmbMasterMessage
{
	/**
	 * Direction is the message's only field besides the address.
	 */
	private boolean m_tx_direction;

	/**
	 * Defaults to write (true).
	 */
	public SmbMasterMessageQuickCommand() throws Exception {
		super();
		setTxDirection(true);
	}

	public SmbMasterMessageQuickCommand(I2cAddress address, boolean tx_direction) throws Exception {
		super(address);
		setTxDirection(tx_direction);
	}

	/**
	 * A boolean indicating the direction of the quick command (true: write, false: read).
	 */
	public boolean getTxDirection() {
		return m_tx_direction;
	}

	public void setTxDirection(boolean tx_direction) {
		m_tx_direction = tx_direction;
	}
}
