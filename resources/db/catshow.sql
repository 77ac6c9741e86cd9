-- Schema and lookup rows of the show database. DbConnection runs this script when
-- resources/db/catshow.db does not exist yet.

CREATE TABLE cats (
    id INTEGER PRIMARY KEY,
    cat TEXT,
    breed TEXT,
    ems TEXT,
    ems2 TEXT,
    color TEXT,
    sex TEXT,
    dob TEXT,
    sire TEXT,
    dam TEXT,
    owner TEXT,
    owner_club TEXT,
    breeder TEXT,
    cattery TEXT,
    category INTEGER
);

-- Columns in the order insertCat writes them: getTableData reads them by position.
CREATE TABLE results (
    result_id INTEGER PRIMARY KEY,
    cat_id INTEGER,
    ems3 TEXT,
    showNo INTEGER,
    classNo TEXT,
    judge TEXT,
    judge2 TEXT,
    countersign TEXT,
    cert TEXT,
    ex_oh_h TEXT,
    vet_hc TEXT,
    biv INTEGER,
    nom INTEGER,
    bis INTEGER,
    disq_arg INTEGER,
    disq INTEGER,
    disq_reason TEXT,
    abs INTEGER,
    other_result TEXT,
    title TEXT,
    points INTEGER,
    showDate TEXT,
    show_id INTEGER
);

CREATE TABLE judges (
    judge_id INTEGER PRIMARY KEY,
    judge TEXT
);

CREATE TABLE showclasses (
    classNo TEXT PRIMARY KEY,
    class_gb TEXT,
    class_fi TEXT,
    class_no TEXT,
    cert TEXT,
    ex TEXT,
    vet TEXT,
    showgroup TEXT
);

INSERT INTO showclasses VALUES
('1', 'Supreme Champion', 'Supreme Champion', 'Supreme Champion', NULL, 'EX 1,EX 2,EX 3,EX', NULL, 'Adult'),
('2', 'Supreme Premior', 'Supreme Premior', 'Supreme Premior', NULL, 'EX 1,EX 2,EX 3,EX', NULL, 'Neuter'),
('3', 'Grand International Champion', 'Grand International Champion', 'Grand International Champion', 'CACS', 'EX 1,EX 2,EX 3,EX', NULL, 'Adult'),
('4', 'Grand International Premior', 'Grand International Premior', 'Grand International Premior', 'CAPS', 'EX 1,EX 2,EX 3,EX', NULL, 'Neuter'),
('5', 'International Champion', 'International Champion', 'International Champion', 'CAGCIB', 'EX 1,EX 2,EX 3,EX', NULL, 'Adult'),
('6', 'International Premior', 'International Premior', 'International Premior', 'CAGPIB', 'EX 1,EX 2,EX 3,EX', NULL, 'Neuter'),
('7', 'Champion', 'Champion', 'Champion', 'CACIB', 'EX 1,EX 2,EX 3,EX,VG,G', NULL, 'Adult'),
('8', 'Premior', 'Premior', 'Premior', 'CAPIB', 'EX 1,EX 2,EX 3,EX,VG,G', NULL, 'Neuter'),
('9', 'Open', 'Avoin', 'Åpen', 'CAC', 'EX 1,EX 2,EX 3,EX,VG,G', NULL, 'Adult'),
('10', 'Neuter', 'Kastraatti', 'Kastrat', 'CAP', 'EX 1,EX 2,EX 3,EX,VG,G', NULL, 'Neuter'),
('11', 'Young 7-10 months', 'Nuoret 7-10 kk', 'Ungdyr 7-10 mnd', NULL, 'EX 1,EX 2,EX 3,EX,VG,G', NULL, 'Young'),
('12', 'Kitten 4-7 months', 'Pennut 4-7 kk', 'Kattunger 4-7 mnd', NULL, 'EX 1,EX 2,EX 3,EX,VG,G', NULL, 'Kitten'),
('15', 'Breeding', 'Kasvatus', 'Oppdrett', NULL, 'EX,VG,G', NULL, 'Breeding'),
('17', 'Veteran', 'Veteraani', 'Veteran', NULL, 'EX 1,EX 2,EX 3,EX,VG,G', 'Best Veteran', 'Veteran');

CREATE TABLE titles (
    title TEXT,
    title_name TEXT,
    placement INTEGER,
    classNo TEXT
);

-- The title a cat gains with the certificate of its class.
INSERT INTO titles VALUES
('SC', 'Supreme Champion', 1, '3'),
('SP', 'Supreme Premior', 1, '4'),
('GIC', 'Grand International Champion', 1, '5'),
('GIP', 'Grand International Premior', 1, '6'),
('IC', 'International Champion', 1, '7'),
('IP', 'International Premior', 1, '8'),
('CH', 'Champion', 1, '9'),
('PR', 'Premior', 1, '10');

CREATE TABLE lang (
    fieldname TEXT,
    label_gb TEXT,
    label_fi TEXT,
    label_no TEXT
);

INSERT INTO lang VALUES
('M', 'Male', 'Uros', 'Hann'),
('F', 'Female', 'Naaras', 'Hunn'),
('diplom_show', 'Show', 'Näyttely', 'Utstilling'),
('diplom_no', 'Catalogue No.', 'Luettelonumero', 'Katalognummer'),
('diplom_cat', 'Cat', 'Kissa', 'Katt'),
('diplom_breed', 'Breed', 'Rotu', 'Rase'),
('diplom_colour', 'Colour', 'Väri', 'Farge'),
('diplom_sex', 'Sex', 'Sukupuoli', 'Kjønn'),
('diplom_born', 'Born', 'Syntynyt', 'Født'),
('diplom_owner', 'Owner', 'Omistaja', 'Eier'),
('diplom_class', 'Class', 'Luokka', 'Klasse'),
('diplom_judge', 'Judge', 'Tuomari', 'Dommer'),
('diplom_result', 'Result', 'Tulos', 'Resultat');

CREATE TABLE breeds (
    ems TEXT PRIMARY KEY,
    breed_gb TEXT,
    breed_fi TEXT,
    breed_no TEXT,
    category INTEGER
);

INSERT INTO breeds VALUES
('PER', 'Persian', 'Persialainen', 'Perser', 1),
('SBI', 'Sacred Birman', 'Pyhä birma', 'Hellig Birma', 1),
('MCO', 'Maine Coon', 'Maine coon', 'Maine Coon', 2),
('NFO', 'Norwegian Forest Cat', 'Norjalainen metsäkissa', 'Norsk Skogkatt', 2),
('SIB', 'Siberian', 'Siperiankissa', 'Sibirkatt', 2),
('BSH', 'British Shorthair', 'Brittiläinen lyhytkarva', 'Britisk Korthår', 3),
('RUS', 'Russian Blue', 'Venäjänsininen', 'Russisk Blå', 3),
('ABY', 'Abyssinian', 'Abessinialainen', 'Abyssiner', 4),
('SIA', 'Siamese', 'Siamilainen', 'Siameser', 4),
('OSH', 'Oriental Shorthair', 'Itämainen lyhytkarva', 'Orientalsk Korthår', 4);

CREATE TABLE points (
    result TEXT PRIMARY KEY,
    points INTEGER
);

INSERT INTO points VALUES
('EX 1', 10),
('EX 2', 8),
('EX 3', 6),
('EX', 4),
('VG', 2),
('G', 1);
