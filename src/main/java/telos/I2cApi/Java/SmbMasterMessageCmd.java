package telos.I2cApi.Java;

/**
 * Base class for all SMBus and PMBus master messages with a command.
 */
public abstract class SmbMasterMessageCmd extends SmbMasterMessage
{
	private byte m_cmd;
	private boolean m_with_pec;

	/**
	 * Defaults: command 0 and PEC off.
	 */
	public SmbMasterMessageCmd() throws Exception {
		super();
		setCommand((byte)0);
		setWithPec(false);
	}

	/**
	 * The base constructor's address check runs first; an invalid address throws before command
	 * and PEC are set.
	 */
	public SmbMasterMessageCmd(I2cAddress address, byte command, boolean withPec) throws Exception {
		super(address);
		setCommand(command);
		setWithPec(withPec);
	}

	/**
	 * Gets the command for the transfer.
	 */
	public byte getCommand() {
		return m_cmd;
	}

	/**
	 * Sets the command for the transfer.
	 */
	public void setCommand(byte command) {
		m_cmd = command;
	}

	/**
	 * Indicates if PEC (Packet Error Code) should be used for this transfer.
	 */
	public boolean getWithPec() {
		return m_with_pec;
	}

	/**
	 * Indicates if PEC (Packet Error Code) should be used for this transfer.
	 */
	public void setWithPec(boolean with_pec){
		m_with_pec = with_pec;
	}
}
