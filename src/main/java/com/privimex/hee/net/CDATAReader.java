package com.privimex.hee.net;

import com.privimex.hee.KeyStoreException;

import java.io.EOFException;
import java.io.IOException;

public class CDATAReader
{
	public static final String CDATA_START = "<![CDATA[";
	public static final String CDATA_END = "]]>";

	public static String process(RequestConnection connection) throws IOException, KeyStoreException
	{
		StringBuffer strBuff = new StringBuffer(8192);

		char[] start = new char[CDATA_START.length()];

		connection.mark(start.length);
		connection.read(start);

		String startStr = new String(start);

		// Not a CDATA section: read plain text, from its start, up to the next tag
		if (!startStr.equals(CDATA_START))
		{
				connection.reset();
				connection.mark(2);
				int c1 = connection.read();

				while (c1 != '<')
				{
					 if (c1 == -1) throw new EOFException("Response ended before the next tag");
					 strBuff.append((char)c1);
					 connection.mark(2);
					 c1 = connection.read();
				}

				connection.reset();
				return strBuff.toString();
		}

		boolean cdataEnd = false;

		while (!cdataEnd)
		{
			int read = connection.read();
			if (read == -1) throw new EOFException("Response ended inside a CDATA section");
			char c = (char) read;

			if (c == ']')
			{
				connection.mark(2);
				char c1 = (char) connection.read();

				if (c1 == ']')
				{
					char c2 = (char) connection.read();

					if (c2 == '>')
					{
						cdataEnd = true;

						// Skip whitespace following the end of the CDATA section
						char ws = ' ';
						while (ws == '\r' || ws == '\n' || ws == ' ' || ws == '\t')
						{
							connection.mark(3);
							ws = (char) connection.read();
						}

						connection.reset();
					}
					else
					{
						// Only c is content: c1 may begin the end of the section, so read it again
						strBuff.append(c);
						connection.reset();
					}
				}
				else
				{
					strBuff.append(c);
					strBuff.append(c1);
				}
			}
			else
			{
				strBuff.append(c);
			}
		}

		return strBuff.toString();
	}
}
