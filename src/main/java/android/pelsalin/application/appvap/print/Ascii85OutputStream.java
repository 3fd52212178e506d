package android.pelsalin.application.appvap.print;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the bytes given to it as ASCII85 text: each four bytes as five characters from '!' to
 * 'u', four zero bytes as 'z'. close writes the last, shorter group and the end marker "~>" with
 * a newline that ends the last line.
 */
class Ascii85OutputStream extends FilterOutputStream 
{
	
	private int group = 0;
	private int count = 0;
	
	Ascii85OutputStream(OutputStream out)
	{
		super(out);
	}
	
	@Override
	public void write(int b) throws IOException
	{
		// Bytes are packed big-endian into the int. The fourth byte fills all 32 bits, so the
		// group may read as negative here.
		group = (group << 8) | (b & 0xFF);
		if (++count == 4)
		{
			if (group == 0)
			{
				out.write('z');
			}
			else
			{
				writeGroup(5);
			}
			group = 0;
			count = 0;
		}
	}
	
	@Override
	public void close() throws IOException
	{
		if (count > 0)
		{
			// The missing bytes count as zeros; only count + 1 characters are written
			int written = count;
			group <<= 8 * (4 - count);
			writeGroup(written + 1);
			group = 0;
			count = 0;
		}
		out.write('~');
		out.write('>');
		out.write('\n');
		super.close();
	}
	
	private void writeGroup(int characters) throws IOException
	{
		// Masking into a long reads the group as unsigned. Since 85^5 exceeds 2^32, five base-85
		// digits hold any group.
		long value = group & 0xFFFFFFFFL;
		char[] digits = new char[5];
		// Digits are filled from the least significant end, so digits[0] is the highest.
		for (int i = 4; i >= 0; i--)
		{
			digits[i] = (char) ('!' + value % 85);
			value /= 85;
		}
		for (int i = 0; i < characters; i++)
		{
			out.write(digits[i]);
		}
	}
}
