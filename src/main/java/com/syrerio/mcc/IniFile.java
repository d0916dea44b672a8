package com.syrerio.mcc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Vector;

import javax.swing.JOptionPane;

public class IniFile extends File
{
	public IniFile(File parent, String child)
	{
		super(parent, child);
	} // end IniFile(File, String)

	public IniFile(String parent, String child)
	{
		super(parent, child);
	} // end IniFile(String, String)

	public IniFile(String pathname)
	{
		super(pathname);
	} // end IniFile(String)

	/**
	 * Returns defaultValue when the file cannot be read, the section is missing, or the key is not
	 * in it.
	 */
	public String getEntry(String section, String entry, String defaultValue)
	{
		String value = defaultValue;
		boolean found = false;
		BufferedReader br = null;

		try
		{
			br = new BufferedReader(new FileReader(this));
			while (br.ready() && !found)
			{
				String line = br.readLine();
				line = line.trim();
				found = line.equalsIgnoreCase("[" + section + "]");
			}
			if (found && br.ready())
			{
				entry = entry.toUpperCase();
				String upperLine;
				String line;
				boolean entryFound = false;
				do
				{
					line = br.readLine();
					upperLine = line.toUpperCase();
					// Only lines of the exact form KEY = value match, with one space on each side
					// of '='. The key is compared ignoring case, and the search ends at the next
					// line starting with '['.
					entryFound = upperLine.startsWith(entry + " = ");
				}
				while (br.ready() && !entryFound && !upperLine.startsWith("["));
				if (entryFound)
				{
					int equalsPos = line.indexOf('=');
					if (equalsPos >= 0)
						value = line.substring(equalsPos + 1).trim();
				}
			}
		}
		catch (IOException e)
		{
			value = defaultValue;
		}
		finally
		{
			try
			{
				br.close();
			}
			catch (Exception ignored)
			{ /* Because, we don't care if closing this has problems. closing doesn't change the functionality of the app */
			}
		} // end finally
		return value;
	} // end getEntry(String, String, String)

	/**
	 * If the section is absent, a new header and the entry are appended at the end. If its header
	 * is the file's last line, only the entry is appended after it.
	 */
	public void setEntry(String section, String entry, String value)
	{
		boolean sectionFound = false;
		long lineStart = 0L;
		long insertPos = 0L;
		RandomAccessFile raf = null;
		String lineSeparator = System.getProperty("line.separator");

		try
		{
			raf = new RandomAccessFile(this, "rw");
			do
			{
				if (sectionFound || raf.getFilePointer() >= raf.length())
					break;
				String line = raf.readLine();
				line = line.trim();
				sectionFound = line.equalsIgnoreCase("[" + section + "]");
			}
			while (true);
			if (sectionFound && raf.getFilePointer() < raf.length())
			{
				String upperEntry = entry.toUpperCase();
				boolean entryFound = false;
				String upperLine = "";
				insertPos = raf.getFilePointer();
				do
				{
					if (raf.getFilePointer() >= raf.length() || entryFound || upperLine.startsWith("["))
						break;
					// lineStart is where the current line starts. insertPos is just past the last
					// non-blank entry line, or the header when the section has none, and is the
					// insertion point for a new key.
					lineStart = raf.getFilePointer();
					String line = raf.readLine();
					if (!line.startsWith("[") && !line.trim().equals(""))
						insertPos = raf.getFilePointer();
					upperLine = line.toUpperCase();
					entryFound = upperLine.startsWith(upperEntry + " = ");
				}
				while (true);
				if (!entryFound)
					raf.seek(insertPos);

				Vector lines = new Vector();
				// In non-AIX mode the "\r" here, followed by the "\n" written below, makes the
				// changed line end in CRLF.
				if (Utilities.settingsCodeAIX)
					lines.addElement(entry + " = " + value);
				else
					lines.addElement(entry + " = " + value + "\r");
				do
				{
					if (raf.getFilePointer() >= raf.length())
						break;
					lines.addElement(raf.readLine());
				}
				while (true);
				// When the key exists, writing starts where its line began, so the new line
				// replaces it. Otherwise it goes right after the last non-blank entry of the
				// section, or right after its header. The tail in lines was read after the
				// matched line, so the old value is not copied back.
				if (!entryFound)
					raf.seek(insertPos);
				else
					raf.seek(lineStart);
				// writeBytes keeps only the low byte of each char.
				for (int i = 0; i < lines.size(); i++)
					if (Utilities.settingsCodeAIX)
						raf.writeBytes(lines.elementAt(i) + lineSeparator);
					else
						raf.writeBytes(lines.elementAt(i) + "\n");

				// writeBytes never shrinks the file. Bytes left over from the longer old content
				// are overwritten with line separators so no fragment of an old line remains.
				while (raf.getFilePointer() < raf.length())
					if (Utilities.settingsCodeAIX)
						raf.writeBytes(lineSeparator);
					else
						raf.writeBytes("\n");
			}
			else
			{
				if (Utilities.settingsCodeAIX)
				{
					if (!sectionFound)
						raf.writeBytes("[" + section + "]" + lineSeparator);
					raf.writeBytes(entry + " = " + value + lineSeparator);
				}
				else
				{
					if (!sectionFound)
						raf.writeBytes("[" + section + "]" + "\r\n");
					raf.writeBytes(entry + " = " + value + "\r\n");
				}
			}
		}
		catch (IOException ioe)
		{
			System.out.println("Error reading file: " + ioe.getMessage());
		}
		finally
		{
			try
			{
				raf.close();
			}
			catch (Exception ignored)
			{ /* Because, we don't care if closing this has problems. closing doesn't change the functionality of the app */
			}
		} // end finally
	} // end setEntry(String, String, String)

	public void deleteEntry(String section, String entry)
	{
		boolean sectionFound = false;
		long writePos = 0L;
		long readPos = 0L;
		RandomAccessFile raf = null;

		try
		{
			raf = new RandomAccessFile(this, "rw");
			do
			{
				if (sectionFound || raf.getFilePointer() >= raf.length())
					break;
				String line = raf.readLine();
				line = line.trim();
				sectionFound = line.equalsIgnoreCase("[" + section + "]");
			}
			while (true);
			if (sectionFound && raf.getFilePointer() < raf.length())
			{
				boolean entryFound = false;
				String upperLine = "";
				String line;
				entry = entry.toUpperCase();
				do
				{
					if (raf.getFilePointer() >= raf.length() || entryFound || upperLine.startsWith("["))
						break;
					writePos = raf.getFilePointer();
					line = raf.readLine();
					line = line.trim();
					upperLine = line.toUpperCase();
					entryFound = upperLine.startsWith(entry + " = ");
				}
				while (true);
				if (entryFound)
				{
					// Each following line is read ahead of the write position, then written back
					// at writePos. This moves the rest of the file up over the deleted line.
					do
					{
						if (raf.getFilePointer() >= raf.length())
							break;
						line = raf.readLine();
						line = line.trim();
						readPos = raf.getFilePointer();
						raf.seek(writePos);
						raf.writeBytes(line + "\r\n");
						writePos = raf.getFilePointer();
						raf.seek(readPos);
					}
					while (true);
					raf.seek(writePos);
					// The shifted content is shorter by the deleted line. Its old tail bytes are
					// blanked with CRLF pairs because the file length is not reduced.
					do
					{
						if (raf.getFilePointer() >= raf.length())
							break;
						raf.writeBytes("\r\n");
					}
					while (true);
				}
			}
		}
		catch (IOException ioe)
		{
			System.out.println("Error reading file: " + ioe.getMessage());
		}
		finally
		{
			try
			{
				raf.close();
			}
			catch (Exception ignored)
			{ /* Because, we don't care if closing this has problems. closing doesn't change the functionality of the app */
			}
		} // end finally
	} // end deleteEntry(String, String)

	/**
	 * Rewrites the file through delete.tmp, dropping, per section, the entries whose numeric index
	 * is listed in index. Returns how many lines were removed from each section. entry is
	 * uppercased in place in the caller's array. Blank lines are dropped and other lines are
	 * trimmed.
	 */
	public int[] deleteEntries(String section[], String entry[], int index[][], String names[][], boolean verify)
	{
		int result[] = null;
		BufferedReader br = null;
		PrintWriter pw = null;
		String prefixes[][] = new String[section.length][];

		// Convert the property value to uppercase
		for (int k = 0; k < entry.length; k++)
			entry[k] = entry[k].toUpperCase();

		// Open up a tempory file
		File tempFile = new File(Utilities.INSTALL_PATH, "delete.tmp");
		boolean cancelled = false;
		int deletedCounts[] = new int[section.length];
		int keptCounts[] = new int[section.length];
		for (int i = 0; i < section.length; i++)
		{
			deletedCounts[i] = 0;
			keptCounts[i] = 0;
		}

		try
		{
			label0:
			{
				for (int sectionIndex = 0; sectionIndex < section.length; sectionIndex++)
				{
					prefixes[sectionIndex] = new String[index[sectionIndex].length];
					for (int itemIndex = 0; itemIndex < index[sectionIndex].length; itemIndex++)
					{
						int choice = 0;
						if (verify)
						{
							String options[] = { "Yes", "Yes to All", "No", "Cancel" };
							String msg = "Are you sure you want to delete\nitem " + names[sectionIndex][itemIndex] + " ?";
							choice = JOptionPane.showOptionDialog(Utilities.getConsole(), msg, "Migration Control Center", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
									options, options[0]);
						}
						System.out.println("Button selected = " + choice);
						switch (choice)
						{
						case 0: // '\0'
							// The trailing " = " keeps ITEM1 from also matching ITEM10 when lines
							// are tested by prefix.
							prefixes[sectionIndex][itemIndex] = entry[sectionIndex] + index[sectionIndex][itemIndex] + " = ";
							break;

						case 1: // '\001'
							prefixes[sectionIndex][itemIndex] = entry[sectionIndex] + index[sectionIndex][itemIndex] + " = ";
							// "Yes to All" deletes this item and every later one without asking.
							verify = false;
							break;

						case 2: // '\002'
							// "=" marks a kept item. No "KEY = value" line starts with it, so the
							// line falls through to the renumbering branch.
							prefixes[sectionIndex][itemIndex] = "=";
							break;

						// Cancel, or closing the dialog (which returns -1), stops before any file
						// is written. cancelled keeps the finally block from replacing the INI file,
						// and the all-zero counts are returned.
						default:
							result = deletedCounts;
							cancelled = true;
							break label0;
						}
					}
				}

				br = new BufferedReader(new FileReader(this));
				pw = new PrintWriter(new FileWriter(tempFile));
				String line = br.readLine();
				do
				{
					if (line == null)
						break;
					boolean sectionMatched = false;
					int matchedSection;
					for (matchedSection = 0; !sectionMatched && matchedSection < section.length; matchedSection++)
						sectionMatched = line.equalsIgnoreCase("[" + section[matchedSection] + "]");

					if (line.length() > 0)
						pw.println(line.trim());
					line = br.readLine();
					String upperLine = "";
					if (line != null)
					{
						line = line.trim();
						upperLine = line.toUpperCase();
					}
					if (sectionMatched)
					{
						// matchedSection is one past the matching section
						matchedSection--;
						// Stops at the next header without consuming it. The outer loop still
						// copies that header and can match it as another requested section.
						do
						{
							if (line == null || line.startsWith("["))
								break;
							int prefixIndex;
							for (prefixIndex = 0; prefixIndex < prefixes[matchedSection].length && !upperLine.startsWith(prefixes[matchedSection][prefixIndex]); prefixIndex++)
								;
							if (prefixIndex == prefixes[matchedSection].length)
							{
								if (upperLine.startsWith(entry[matchedSection]))
								{
									// Kept items under the entry prefix are renumbered from 0 in
									// file order. Deleting ITEM1 from ITEM0, ITEM1 and ITEM2
									// leaves ITEM0 and ITEM1, and the new ITEM1 holds the old
									// ITEM2 value.
									pw.println(entry[matchedSection] + keptCounts[matchedSection] + " = " + line.substring(line.indexOf(" = ") + 3));
									keptCounts[matchedSection]++;
								}
								else if (line.length() > 0)
									pw.println(line);
							}
							else
							{
								deletedCounts[matchedSection]++;
							}
							line = br.readLine();
							if (line != null)
							{
								line = line.trim();
								upperLine = line.toUpperCase();
							}
						}
						while (true);
					}
				}
				while (true);
				result = deletedCounts;
			}

			return result;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (br != null)
					br.close();
				if (pw != null)
					pw.close();

				// The original is renamed to ".rec" and the temp file takes its name. The ".rec"
				// copy is removed only when that worked; otherwise it is renamed back.
				if (!cancelled)
				{
					String oldFileName = this.getAbsolutePath();
					File oldFile = new File(oldFileName + ".rec");

					this.renameTo(oldFile);
					if (tempFile.renameTo(new File(oldFileName)))
						oldFile.delete();
					else
						oldFile.renameTo(this);
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		} // end finally

		return deletedCounts;
	} // end deleteEntries(String[], String[], int[][], String[][], boolean)

	/**
	 * Like the indexed overload, but entry holds entry names per section and kept lines are
	 * not renumbered. The caller's entry array is uppercased in place, and "No" answers replace
	 * that item with "=".
	 */
	public int[] deleteEntries(String section[], String entry[][], String names[][], boolean verify)
	{
		int result[] = null;
		BufferedReader br = null;
		PrintWriter pw = null;

		// Convert the property value to uppercase
		for (int k = 0; k < entry.length; k++)
			for (int l = 0; l < entry[k].length; l++)
				entry[k][l] = entry[k][l].toUpperCase();

		// Open up a tempory file
		File tempFile = new File(Utilities.INSTALL_PATH, "delete.tmp");
		String options[] = { "Yes", "Yes to All", "No", "Cancel" };
		boolean cancelled = false;
		int deletedCounts[] = new int[section.length];
		int keptCounts[] = new int[section.length];
		for (int i = 0; i < section.length; i++)
		{
			deletedCounts[i] = 0;
			keptCounts[i] = 0;
		}

		try
		{
			label0:
			{
				for (int sectionIndex = 0; sectionIndex < entry.length; sectionIndex++)
				{
					for (int itemIndex = 0; itemIndex < entry[sectionIndex].length; itemIndex++)
					{
						int choice = 0;
						if (verify)
						{
							String msg = "Are you sure you want to delete\nitem " + names[sectionIndex][itemIndex] + " ?";
							choice = JOptionPane.showOptionDialog(Utilities.getConsole(), msg, "Migration Control Center", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
									options, options[0]);
						}
						switch (choice)
						{
						case 0: // '\0'
							break;

						case 1: // '\001'
							verify = false;
							break;

						case 2: // '\002'
							entry[sectionIndex][itemIndex] = "=";
							break;

						default:
							result = deletedCounts;
							cancelled = true;
							break label0;
						}
					}

				}

				br = new BufferedReader(new FileReader(this));
				pw = new PrintWriter(new FileWriter(tempFile));
				String line = br.readLine();
				do
				{
					if (line == null)
						break;
					boolean sectionMatched = false;
					int matchedSection;
					for (matchedSection = 0; !sectionMatched && matchedSection < section.length; matchedSection++)
						sectionMatched = line.equalsIgnoreCase("[" + section[matchedSection] + "]");

					if (line.length() > 0)
						pw.println(line.trim());
					line = br.readLine();
					String upperLine = "";
					if (line != null)
					{
						line = line.trim();
						upperLine = line.toUpperCase();
					}
					if (sectionMatched)
					{
						// matchedSection is one past the matching section
						matchedSection--;
						do
						{
							if (line == null || line.startsWith("["))
								break;
							int entryIndex;
							for (entryIndex = 0; entryIndex < entry[matchedSection].length && !upperLine.startsWith(entry[matchedSection][entryIndex] + " = "); entryIndex++)
								;
							if (entryIndex == entry[matchedSection].length)
							{
								if (line.length() > 0)
									pw.println(line);
							}
							else
							{
								deletedCounts[matchedSection]++;
							}
							line = br.readLine();
							if (line != null)
							{
								line = line.trim();
								upperLine = line.toUpperCase();
							}
						}
						while (true);
					}
				}
				while (true);
				result = deletedCounts;
			}

			return result;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (br != null)
					br.close();
				if (pw != null)
					pw.close();

				if (!cancelled)
				{
					String oldFileName = this.getAbsolutePath();
					File oldFile = new File(oldFileName + ".rec");

					this.renameTo(oldFile);
					if (tempFile.renameTo(new File(oldFileName)))
						oldFile.delete();
					else
						oldFile.renameTo(this);
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		} // end finally

		return deletedCounts;
	} // end deleteEntries(String[], String[][], String[][], boolean)

	public String[] getEntries(String section, String entry)
	{
		String values[] = null;
		boolean sectionFound = false;
		int count = 0;

		try
		{
			// A missing or non-numeric Count gives an empty array.
			count = Integer.parseInt(getEntry(section, "Count", "0"));
		}
		catch (NumberFormatException e)
		{
			System.out.println(e.getMessage());
			count = 0;
		} // end catch

		values = new String[count];
		BufferedReader br = null;

		try
		{
			br = new BufferedReader(new FileReader(this));
			do
			{
				if (!br.ready() || sectionFound)
					break;
				String line = br.readLine();
				line = line.trim();
				sectionFound = line.equalsIgnoreCase("[" + section + "]");
			}
			while (true);
			if (sectionFound && br.ready())
			{
				entry = entry.toUpperCase();
				String line, upperLine;
				String indexText;
				boolean isHeader;
				int valuesRead = 0;
				int index = 0;
				boolean entryMatched = false;
				// Lines of the form ENTRY<n> = value go into slot n. For example, with Count = 2,
				// "ITEM0 = a" and "ITEM1 = b" give {"a","b"}. Slots never seen stay null, and an
				// index outside Count is skipped. Reading stops after Count values, at the next
				// header, or at end of file.
				do
				{
					line = br.readLine();
					line = line.trim();
					upperLine = line.toUpperCase();
					isHeader = line.startsWith("[");
					entryMatched = upperLine.startsWith(entry);
					if (entryMatched && !isHeader)
					{
						int equalsPos = upperLine.indexOf('=');
						if (equalsPos > 0)
						{
							indexText = upperLine.substring(entry.length(), equalsPos).trim();
							try
							{
								index = Integer.valueOf(indexText).intValue();
								values[index] = line.substring(equalsPos + 1).trim();
								valuesRead++;
							}
							catch (NumberFormatException | ArrayIndexOutOfBoundsException ignored) { /* entries without a numeric index, or with one outside Count, are skipped */
							}
						} // end if
					} // end if
				}
				while (br.ready() && !isHeader && valuesRead < count);

			}
		}
		catch (IOException ioe)
		{
			values = new String[0];
			System.out.println("Error reading file: " + ioe.getMessage());
		}
		finally
		{
			try
			{
				br.close();
			}
			catch (Exception ignored)
			{ /* Because, we don't care if closing this has problems. closing doesn't change the functionality of the app */
			}
		} // end finally
		return values;
	} // end getEntries(String, String)

	public IniEntry[] getSection(String section)
	{
		IniEntry entries[] = null;
		boolean sectionFound = false;
		int count = 0;

		try
		{
			count = Integer.parseInt(getEntry(section, "Count", "0"));
		}
		catch (NumberFormatException e)
		{
			System.out.println(e.getMessage());
			count = 0;
		} // end catch

		entries = new IniEntry[count];
		BufferedReader br = null;

		try
		{
			br = new BufferedReader(new FileReader(this));
			do
			{
				if (!br.ready() || sectionFound)
					break;
				String line = br.readLine();
				line = line.trim();
				sectionFound = line.equalsIgnoreCase("[" + section + "]");
			}
			while (true);
			if (sectionFound && br.ready())
			{
				String line = "";
				// The first line after the header is consumed without being parsed, so it never
				// appears among the returned entries.
				String upperLine = br.readLine().toUpperCase();
				int entriesRead = 0;
				boolean isHeader = false;
				do
				{
					if (!br.ready() || isHeader || entriesRead >= count)
						break;
					line = br.readLine();
					upperLine = line.toUpperCase();
					isHeader = upperLine.startsWith("[");
					if (!isHeader)
					{
						try
						{
							// A line IniEntry rejects leaves a null slot but still uses up one of
							// the Count slots.
							entries[entriesRead] = new IniEntry(line);
						}
						catch (InvalidFormatException e)
						{
							e.printStackTrace();
						}
						entriesRead++;
					} // end if
				}
				while (true);
			}
		}
		catch (IOException ioe)
		{
			entries = new IniEntry[0];
			System.out.println("Error reading file: " + ioe.getMessage());
		}
		finally
		{
			try
			{
				br.close();
			}
			catch (Exception ignored)
			{ /* Because, we don't care if closing this has problems. closing doesn't change the functionality of the app */
			}
		} // end finally
		return entries;
	} // end getSection(String)
} // end class IniFile
