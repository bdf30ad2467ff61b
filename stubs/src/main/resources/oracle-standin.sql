-- Stand-in for the Oracle server: the to_date(text, format) function and the dbms_random.random()
-- function that the given SQL calls and MariaDB lacks. Loaded at start with sql_mode=ORACLE;
-- statements are separated by a line holding only '/'. to_date maps the Oracle format mask
-- (yyyy, yy, mm, mon, dd, hh24, hh, mi, ss; any case) onto STR_TO_DATE.
CREATE OR REPLACE FUNCTION to_date(p_text VARCHAR2, p_format VARCHAR2) RETURN DATETIME
AS
  f VARCHAR2(100);
BEGIN
  f := UPPER(p_format);
  f := REPLACE(f, 'YYYY', '%Y');
  f := REPLACE(f, 'YY', '%y');
  f := REPLACE(f, 'MON', '%b');
  f := REPLACE(f, 'MM', '%m');
  f := REPLACE(f, 'DD', '%d');
  f := REPLACE(f, 'HH24', '%H');
  f := REPLACE(f, 'HH12', '%h');
  f := REPLACE(f, 'HH', '%h');
  f := REPLACE(f, 'MI', '%i');
  f := REPLACE(f, 'SS', '%s');
  RETURN STR_TO_DATE(p_text, f);
END;
/
CREATE DATABASE IF NOT EXISTS dbms_random
/
CREATE OR REPLACE FUNCTION dbms_random.random RETURN INT
AS
BEGIN
  RETURN FLOOR(RAND() * 4294967296) - 2147483648;
END;
