/*
 * Holds the values of a saving record to add or update. It extends the shared base request with a
 * type, amounts, an installment plan, dates, a currency, a linked account and an alert flag. The
 * constructors fill the core fields. The linked account and the exclusion flag are set afterwards
 * through setters that return this, so calls can be chained. Several getters substitute defaults
 * for missing text and store them back, so reading a field can change the object's state.
 */
package com.evvatro.vmoneytracker.database.models;

import com.evvatro.vmoneytracker.models.AccountDetails;

public class RequestAddorUpdateSaving extends BaseRequestAddorUpdate {

	String type;
	
	double sum_amount;
	
	
	String installment_type;
	 
	double installment_amount;
	
	String start_date;
	
	String end_date;
	
	double total_amount_paid;
	
	
	double total_amount_received;
	
	 String currency;
	 
	int exclude_from_summaries;
	 
	AccountDetails account;
     
     boolean alerts;


	    // For add
		public RequestAddorUpdateSaving(String type,String name, String image,String color,String details, double sum_amount,
										String installment_type,double installment_amount,String start_date, String end_date,
										double total_amount_paid,double total_amount_received,String currency,boolean alerts)
		{
			// The add path records the saving as active by passing true, which the full
			// constructor turns into a status of 1.
			this(true, type, name, image, color, details, sum_amount, installment_type, installment_amount, start_date, end_date, total_amount_paid, total_amount_received, currency, alerts);
		}

		public RequestAddorUpdateSaving(boolean status, String type,String name, String image,String color,String details, double sum_amount,
										String installment_type,double installment_amount,String start_date, String end_date,
										double total_amount_paid,double total_amount_received,String currency,boolean alerts)
		{
			super();
	
			// The base status is stored as an int: true becomes 1 and false becomes 0. The account
			// and exclude_from_summaries stay at null and 0 here and must be set through
			// setAccount and setExcludeFromSummaries.
			this.status = status ? 1 : 0;
			this.type = type;
			this.name = name;
			this.image = image;
			this.color = color;
			this.details = details;
			this.sum_amount = sum_amount;
			this.installment_type = installment_type;
			this.installment_amount = installment_amount;
			this.start_date = start_date;
			this.end_date = end_date;
			this.total_amount_paid = total_amount_paid;
			this.total_amount_received = total_amount_received;
			this.currency = currency;
			this.alerts = alerts;		
		}

	    
	    
	    
	  /**
	   * Leaves every field declared here at its Java default (null, 0 or false); the text getters
	   * below fill in defaults on first read.
	   */
	  public RequestAddorUpdateSaving() {
	        super();
	  }
	  
	  public String getType()
	  {
	    // A null or empty type is replaced with GENERAL and written back to the field, so every
	    // later read sees GENERAL as well.
	    if(type==null || type.length()==0)
        {
            type = "GENERAL";
        }
	    
	    return type;
	  }
	  public double getSumAmount()
	  {
	    return sum_amount ;
	  }
	  
	  public String getInstallmentType()
	  {
        // Uses the same write-back default as getType: null or empty becomes Monthly installment
        // and is kept in the field.
        if(installment_type==null || installment_type.length()==0)
        {
            installment_type = "Monthly installment";
        }
        
        return installment_type;
	  }
	  public double getInstallmentAmount()
	  {
	    return installment_amount ;
	  }
	  public RequestAddorUpdateSaving setStartDate(String start_date)
	  {
		  this.start_date = start_date;
		  return this;
	  }
	  public String getStartDate()
	  {
        // Only null is replaced, with an empty string; an empty value passes through unchanged.
        if(start_date==null)
            start_date = "";
        
	    return start_date ;
	  }
	  
	  public String getEndDate()
	  {
          if(end_date==null)
              end_date = "";
          
	    return end_date ;
	  }
	  public double getTotalAmountPaid()
	  {
	    return total_amount_paid ;
	  }

	  public double getTotalAmountReceived()
	  {
	    return total_amount_received ;
	  }
	  public String getCurrency()
	  {
          // As with the dates, a null currency becomes an empty string that is stored back into
          // the field.
          if(currency==null)
              currency = "";
          
	    return currency ;
	  }
      


	    public RequestAddorUpdateSaving setAccount(AccountDetails account)
	    {
	    	this.account = account;
	    	return this;
	    }
	  
	    public AccountDetails getAccount()
	    {
			return account ;
	    }
	    
	    public boolean isAlertsEnabled()
	    {
	      return alerts ;
	    }
		
	/**
	 * Returns the flag as 1 or 0 rather than a boolean; it stays 0 unless
	 * setExcludeFromSummaries(true) was called.
	 */
	public int excludeFromSummaries()
	{
		return exclude_from_summaries;
	}
	
	public RequestAddorUpdateSaving setExcludeFromSummaries(boolean exclude)
	{
		// True is stored as 1 and false as 0, matching the int returned by excludeFromSummaries.
		this.exclude_from_summaries = exclude?1:0;
		return this;
	}
}
