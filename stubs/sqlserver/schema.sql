-- Tables of the company's SQL Server, loaded into the stand-in's H2 database (sqlserverstandin.SqlServerStandIn).
-- Schema only: tests put their rows in through a jTDS connection.
-- red_users: a company's registered mobile numbers (Server Configuration) and its users (the import).
create table red_users (mobino varchar(15), ccode varchar(15), compname varchar(100), area varchar(100),
    username varchar(50), name varchar(100), password varchar(50), cpassword varchar(50), fullname varchar(100),
    utype int, comptype int);
create table red_companies (ccode varchar(15), compid int, compname varchar(100), enamno varchar(20));
create table red_godowns (ccode varchar(15), csid int, csname varchar(100));
create table red_parties (ccode varchar(15), pno int, pname varchar(100), pcode varchar(20), area varchar(100));
create table red_exporters (ccode varchar(15), acno int, achead varchar(100), dcode varchar(20), area varchar(100));
create table red_varieties (ccode varchar(15), vid int, vname varchar(100));
