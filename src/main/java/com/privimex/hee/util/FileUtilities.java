package com.privimex.hee.util;

import com.privimex.applet.security.Badge;
import com.privimex.applet.security.Strategy;
import com.privimex.util.Logger;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FileUtilities {

	public static final String MS_TMP = "Temp";
	public static final String TEMP_EXT = ".tmp";
	public static final String BACKUP_EXT = ".bak";

	private String selectedFile = null;
	private String tmpDir = null;
	private File tempFile;
	private String line;
	private byte[] entireFile;
    private FileInputStream fileInputStream;
    private FileOutputStream fileOutputStream;
    private boolean deleted;
	private boolean renamed;
	private long length;

	/**
	 * Copies the original file to a new backup file next to it.  These files will typically
	 * be used to backup other files that have changed.
	 *
	 * @param file  the file to be backed up
	 * @return  the newly created file
	 * @exception  IOException  if an I/O error occurs.
	 */
	public File createBackup(File file) throws IOException {
		File backupFile = getTempFile(file, BACKUP_EXT, true);
		copy(file, backupFile);
		return backupFile;
	}

	/**
	 * Returns an unused file with the passed file name and a .tmp extension.
	 * The file itself is not created.
	 *
	 * It will use the system temp directory if one is found, otherwise the
	 *  directory of the passed file.
	 *
	 * @return  the temp file
	 * @see     java.io.File
	 */
	public File getTempFile(File file) {
        return getTempFile(file, TEMP_EXT, false);
    }

    public File getTempFile(File file, String ext, boolean inSameDir) {
		Strategy strategy = Strategy.createStrategy();
		strategy.handle(new Badge() {
			public void invoke(Strategy strat) {
				File myTmpDir = getTempDir();
				if (myTmpDir != null && inSameDir == false) {
					tempFile = new File(myTmpDir, file.getName() + ext);
				} else {
					tempFile = new File(file.getAbsolutePath() + ext);
				}
				// Append a counter, replacing the previous one, until the name is unused
				int x = 0;
				int charChop = 0;
				String tempFileName = tempFile.getAbsolutePath();
				while (tempFile.exists()) {
					tempFileName = tempFileName.substring(0, tempFileName.length() - charChop);
					tempFileName += x;
					tempFile = new File(tempFileName);
					charChop = String.valueOf(x).length();
					x++;
				}
			}
		});
		return tempFile;
    }

    private IOException copyException = null;
	/**
	 * Copies the contents of one file to another.
	 *
	 * @param src  the file to be copied
	 * @param dest the File to copy to
	 * @exception  IOException  if an I/O error occurs.
	 * @see		java.io.BufferedInputStream
	 * @see		java.io.BufferedOutputStream
	 */
	public synchronized void copy(File src, File dest) throws IOException {
		copyException = null;
        Strategy strategy = Strategy.createStrategy();
        strategy.handle(new Badge() {
            public void invoke(Strategy strat) {
                try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(src));
                     BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(dest))) {
                    int read = 0;
                    while ((read = in.read()) != -1) {
                        out.write(read);
                    }
                } catch (IOException ie) {
                    copyException = ie;
                }
            }
        });
        if (copyException != null) throw copyException;
	}

    private IOException firstLineException = null;
	/**
	 * Returns the first non-empty line in a text file.
	 *
	 * @param src  the text file to be read.
	 * @exception  IOException  if an I/O error occurs.
	 * @see		java.io.BufferedReader
	 */
	public synchronized String getFirstLine(File src) throws IOException {
		firstLineException = null;
		Strategy strategy = Strategy.createStrategy();
		strategy.handle(new Badge() {
			public void invoke(Strategy strat) {
				try (BufferedReader in = new BufferedReader(new FileReader(src))) {
					while ("".equals(line = in.readLine())) {}
				} catch (IOException ie) {
					firstLineException = ie;
				}
			}
		});
		if (firstLineException != null) throw firstLineException;
		return line;
	}

    private IOException entireFileException = null;
	/**
	 * Returns the entire contents of a file in a byte[].
	 *
	 * @param src  the file to be read.
	 * @exception  IOException  if an I/O error occurs.
	 * @see		java.io.FileInputStream
	 */
	public synchronized byte[] getEntireFile(File src) throws IOException {
		entireFileException = null;
		Strategy strategy = Strategy.createStrategy();
		strategy.handle(new Badge() {
			public void invoke(Strategy strat) {
				try (FileInputStream in = new FileInputStream(src)) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					int read = 0;
					while ((read = in.read()) != -1) {
						out.write(read);
					}

					out.close();
					entireFile = out.toByteArray();
				} catch (IOException ie) {
					entireFileException = ie;
				}
			}
		});
		if (entireFileException != null) throw entireFileException;
		return entireFile;
	}

    private IOException writeFileException = null;
	/**
	 * Writes the contents of a byte[] to a file.
	 *
	 * @param src  the bytes to be written.
	 * @param dest  the file to be written.
	 * @exception  IOException  if an I/O error occurs.
	 * @see		java.io.FileOutputStream
	 */
	public synchronized void writeFile(byte [] src, File dest) throws IOException {
		writeFileException = null;
		Strategy strategy = Strategy.createStrategy();
		strategy.handle(new Badge() {
			public void invoke(Strategy strat) {
				try (FileOutputStream out = new FileOutputStream(dest)) {
					out.write(src);
				} catch (IOException ie) {
					writeFileException = ie;
				}
			}
		});
		if (writeFileException != null) throw writeFileException;
	}

	/**
	 * Returns the system tmp directory.
	 *
	 * @return the System tmp directory, or null if none is found.
	 */
	public File getTempDir () {
		tmpDir = null;
		Strategy strategy = Strategy.createStrategy();
		strategy.handle(new Badge() {
			public void invoke(Strategy strat) {
				tmpDir = System.getProperty("java.io.tmpdir");
				if (tmpDir == null) {
					// Fall back to the Microsoft VM's internet cache folder
					try {
						Class specialFolder = Class.forName("com.ms.wfc.app.SpecialFolder");
						Field tempDirField = specialFolder.getDeclaredField("INTERNET_CACHE");
						Integer tmpDirInt = (Integer)tempDirField.get(null);

						Class specialFolderPath = Class.forName("com.ms.wfc.app.SystemInformation");
						Method specialFolderPathMethod = specialFolderPath.getDeclaredMethod("getSpecialFolderPath", new Class[] {Integer.TYPE});
						tmpDir = (String)specialFolderPathMethod.invoke(null, new Object[] {tmpDirInt});
					} catch (Exception e) {
						Logger.logThrowable(this, 1, "Error getting temp dir", e);
						tmpDir = null;
					}
				}
			}
		});
	    return tmpDir == null ? null : new File (tmpDir);
	}

    private FileNotFoundException fileInputNotFoundException = null;
    public synchronized FileInputStream getFileInputStream(File file) throws FileNotFoundException {
        fileInputNotFoundException = null;
        Strategy strategy = Strategy.createStrategy();
        strategy.handle(new Badge() {
            public void invoke(Strategy strat) {
                try {
                    fileInputStream = new FileInputStream(file);
                } catch (FileNotFoundException f) {
                    fileInputNotFoundException = f;
                }
            }
        });
        if (fileInputNotFoundException != null) throw fileInputNotFoundException;
        return fileInputStream;
    }

    private RuntimeException fileOutputRuntimeException = null;
    private IOException fileOutputIOException = null;
    private FileNotFoundException fileOutputNotFoundException = null;
    public synchronized FileOutputStream getFileOutputStream(File file) throws FileNotFoundException, IOException {
        fileOutputNotFoundException = null;
        fileOutputIOException = null;
        fileOutputRuntimeException = null;
        Strategy strategy = Strategy.createStrategy();
        strategy.handle(new Badge() {
            public void invoke(Strategy strat) {
                try {
                    fileOutputStream = new FileOutputStream(file);
                } catch (FileNotFoundException f) {
                    fileOutputNotFoundException = f;
                } catch (IOException i) {
                    fileOutputIOException = i;
                } catch (RuntimeException i) {
                    fileOutputRuntimeException = i;
                }
            }
        });
        if (fileOutputNotFoundException != null) throw fileOutputNotFoundException;
        if (fileOutputIOException != null) throw fileOutputIOException;
        if (fileOutputRuntimeException != null) throw fileOutputRuntimeException;
        return fileOutputStream;
    }

    public boolean delete(File file) {
        Strategy strategy = Strategy.createStrategy();
        strategy.handle(new Badge() {
            public void invoke(Strategy strat) {
                deleted = file.delete();
            }
        });
        return deleted;
    }

	public boolean rename(File src, File dest) {
		Strategy strategy = Strategy.createStrategy();
		strategy.handle(new Badge() {
			public void invoke(Strategy strat) {
				renamed = src.renameTo(dest);
			}
		});
		return renamed;
	}

	public long length(File src) {
		Strategy strategy = Strategy.createStrategy();
		strategy.handle(new Badge() {
			public void invoke(Strategy strat) {
				length = src.length();
			}
		});
		return length;
	}

    public String selectFile(final String filename, final String prompt, final int mode) {
        selectedFile = null;
        Strategy strategy = Strategy.createStrategy();
        strategy.handle(new Badge() {
            public void invoke(Strategy strat) {
                Frame frame = new Frame();
                FileDialog dialog = new FileDialog(frame, prompt, mode);
                dialog.setFile(filename);
                dialog.show();
                if (dialog.getFile() != null && dialog.getDirectory() != null) {
                    File file = new File(dialog.getDirectory(), dialog.getFile());
                    selectedFile = file.getPath();
                }
                dialog.hide();
                frame.dispose();
            }
        });
        return selectedFile;
    }
}
