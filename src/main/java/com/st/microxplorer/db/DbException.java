/*
 * Checked exception that also stores a message in the public ErrorMessage field. The one-argument
 * constructor prints that message and its own trace.
 */
package com.st.microxplorer.db;

public class DbException extends Exception {

     public String ErrorMessage;

    public DbException(String msg)
    {
    super(msg);

    System.out.print(msg);
    printStackTrace();
    setErrorMessage(msg);
    }

    public DbException(Exception e, String msg)
    {
    super(msg);

        // Only ErrorMessage gets the cause's text appended; getMessage keeps the plain msg given
        // to super.
        msg += "\n"+e.getMessage();
    e.printStackTrace();
        setErrorMessage(msg);
    }
    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

}
