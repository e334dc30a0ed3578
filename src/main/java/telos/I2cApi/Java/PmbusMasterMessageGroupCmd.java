/*
 * Collects command messages in a Vector and adds one packet-error-check flag for the whole group;
 * the copying constructor takes the messages in the given vector's iteration order.
 */
package telos.I2cApi.Java;

import java.util.Vector;

/**
 * Contains a vector of PMBus master messages
 */
public class PmbusMasterMessageGroupCmd extends Vector<PmbusMasterMessageCmd>
{
	public PmbusMasterMessageGroupCmd()
	{
		super();
		setWithPec(false);
	}

	public PmbusMasterMessageGroupCmd(Vector<PmbusMasterMessageCmd> messages, boolean with_pec)
	{
		super(messages);
		setWithPec(with_pec);
	}

	public boolean getWithPec()
	{
		return m_with_pec;
	}

	public void setWithPec(boolean with_pec)
	{
		m_with_pec = with_pec;
	}

	private boolean m_with_pec;
}
